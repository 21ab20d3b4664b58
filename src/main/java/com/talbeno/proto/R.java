package com.talbeno.proto;

/**
 * Top-level resource mapping constants.
 *
 */
public final class R {
  private R() {}
}
