/*
 * Factory for injecting CircleKeyWordAdapter. It holds no state, so create returns one shared
 * instance, and each get() still builds a new adapter.
 */
package com.aldemex.club.mvp.ui.adapter;

import dagger.internal.Factory;

public final class CircleKeyWordAdapter_Factory implements Factory<CircleKeyWordAdapter> {
  private static final CircleKeyWordAdapter_Factory INSTANCE = new CircleKeyWordAdapter_Factory();

  @Override
  public CircleKeyWordAdapter get() {  
    return new CircleKeyWordAdapter();
  }

  public static CircleKeyWordAdapter_Factory create() {  
    return INSTANCE;
  }
}
