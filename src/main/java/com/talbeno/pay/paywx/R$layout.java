package com.talbeno.pay.paywx;

/**
 * Resource mapping constants for layouts.
 *
 */
public final class R$layout {
  /**
   * Must match the id the resource build assigns to this layout.
   */
  public static final int wxpay_activity = 2131558657;

  private R$layout() {}
}
