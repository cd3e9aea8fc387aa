package com.jalrorio.t100;

public final class Manifest {
  public static final class permission {
    /**
     * Permission name for C2D messages, scoped to the com.jalrorio.t100 package.
     */
    public static final String C2D_MESSAGE="com.jalrorio.t100.permission.C2D_MESSAGE";
  }
}
