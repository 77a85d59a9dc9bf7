/*
 * Data-free signal whose type alone asks receivers to hide the main floating action button.
 */
package com.dorratia.stackoverflow.core.events;

public class ShouldHideMainFABEvent {
    public ShouldHideMainFABEvent (){
        super ();
    }
}
