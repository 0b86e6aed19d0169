/*
 * Holds one call's outcome, a success value, a failure value and an integer code, copied from a
 * Builder; the builder's headers and ok fields are not carried over.
 */
package com.syvaren.sdk;

public final class Result2<Succeed,Failed>
{
  public final Succeed success;
  public final Failed failure;
  public final int code;

  public static final class Builder<Succeed,Failed> {
    public AdSlot headers;
    public Succeed success;
    public Failed failure;
    public int code;
    public boolean ok;
    public Builder(){}
  }

  @SuppressWarnings("unchecked")
  public Result2(Builder<?,?> builder) {
    this.code = builder.code;
    // These casts are unchecked, so a wrong type only fails where the field is read.
    this.success = (Succeed)builder.success;
    this.failure = (Failed)builder.failure;
  }
}
