/*
 * A callback pair for the start and the end of an animation.
 */
package com.nordatec.helptheuser.ui;

public interface SmallBangListener {  
    void onAnimationStart();  
  
    void onAnimationEnd();  
}
