/*
 * Stateless three-argument function that casts its inputs to String, Boolean and Long for
 * MainActivity.handleRewardResult.
 */
package com.brarorio.android.activity;

import kotlin.jvm.functions.Function3;

public final class StringBooleanLongFunction
  implements Function3
{
  public final Object invoke(Object object, Object object2, Object object3)
  {
    return MainActivity.handleRewardResult((String)object, (Boolean)object2, (Long)object3);
  }
}
