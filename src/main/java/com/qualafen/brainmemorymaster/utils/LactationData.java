/*
 * Declares an empty class with no fields or methods.
 */
package com.qualafen.brainmemorymaster.utils;

public class LactationData {

}
