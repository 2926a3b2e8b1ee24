/*
 * Holds the init hook called at the end of BasePlatformTool's static initializer, after the
 * built-in actions are registered.
 */
package com.telnovo.ares;

/**
 * 类名：BasePlatformToolInit.java
 */
public class BasePlatformToolInit 
{
	
	static public void init()
    {
    }

}
