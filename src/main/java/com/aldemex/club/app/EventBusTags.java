/*
 * Empty interface; it defines no EventBus tag constants.
 */
package com.aldemex.club.app;

public interface EventBusTags {
}
