package com.wellerex.shoping.entity;

public class ReplyEntity {
}
