/*
 * Two mutable global flags, Net and Pay, which start as false.
 */
package com.bralenor.environmentalprotection.utils;

/**
 * 描述：全局开关标志
 */
public class Variable {

    public static boolean Net = false;

    public static boolean Pay =false;

}
