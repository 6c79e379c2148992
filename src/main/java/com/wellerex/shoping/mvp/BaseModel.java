/*
 * Marker type for models, made by reflection with a no-argument constructor.
 */
package com.wellerex.shoping.mvp;

public interface BaseModel {
}
