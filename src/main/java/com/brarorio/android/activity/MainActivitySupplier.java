package com.brarorio.android.activity;

import kotlin.jvm.functions.Function0;

public final class MainActivitySupplier
  implements Function0
{
  /**
   * Stateless supplier of the exit dialog's fallback when no ad is loaded: it does nothing.
   */
  public final Object invoke()
  {
    return kotlin.Unit.INSTANCE;
  }
}
