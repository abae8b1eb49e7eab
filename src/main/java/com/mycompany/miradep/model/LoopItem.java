/*
 * Plain mutable holder pairing a position with an image and a name.
 */
package com.mycompany.miradep.model;

public class LoopItem {
    public int pos;
    public String img;
    public String name;

}
