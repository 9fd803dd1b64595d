// Stand-in for the Umeng share SDK: the share record handed back with a post's result.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
