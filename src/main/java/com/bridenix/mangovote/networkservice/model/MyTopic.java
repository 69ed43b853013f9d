/*
 * An empty class with no fields, constructors or methods of its own.
 */
package com.bridenix.mangovote.networkservice.model;

public class MyTopic {
}
