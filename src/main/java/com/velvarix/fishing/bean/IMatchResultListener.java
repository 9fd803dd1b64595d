/*
 * Declares two callbacks and six int constants numbered 0 to 5; an implementor receives a position
 * and an int type through OnSelctedCall.
 */
package com.velvarix.fishing.bean;

public interface IMatchResultListener {
    public final static int RESULT_CHOSE = 0;

    public final static int RESULT_COMP = 1;

    public final static int SKILLS = 2;
    
    public final static int WIKIPEDIA = 3;
    
    public final static int TRAIN = 4;
    
    public final static int VIDEO= 5;

    /**
     * Both arguments are plain ints, so nothing restricts type to the constants above.
     */
    public void OnSelctedCall(int position, int type);

    public void onItemClick();
}
