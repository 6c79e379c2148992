package com.wellerex.shoping.entity;

public class SettlementEntity {
}
