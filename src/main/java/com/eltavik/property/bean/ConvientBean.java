/*
 * Declares an empty class with no fields or methods.
 */
package com.eltavik.property.bean;

public class ConvientBean {
}
