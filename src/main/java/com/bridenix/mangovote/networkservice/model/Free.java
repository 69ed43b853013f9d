/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.bridenix.mangovote.networkservice.model;

public class Free {
}
