/*
 * An empty public class with no fields or methods.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp.util;

public class EmptyHolder
{

}
