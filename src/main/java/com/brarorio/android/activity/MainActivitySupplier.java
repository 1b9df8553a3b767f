package com.brarorio.android.activity;

import kotlin.jvm.functions.Function0;

public final class MainActivitySupplier
  implements Function0
{
  /**
   * Stateless supplier; each call returns whatever createEmptyResult produces.
   */
  public final Object invoke()
  {
    return MainActivity.createEmptyResult();
  }
}
