package com.seldetra.qezyplay.mahabodi.constants;

/**
 * Shared constants of the player. MiniAndroidPlayer implements it and reads none yet.
 */
public interface Constants {

}
