/*
 * Stand-in for Umeng's share SDK (com.umeng.socialize), which is not served here. The app holds a
 * field of this type and calls none of its members.
 */
package com.umeng.socialize;

public class UMShareAPI {
}
