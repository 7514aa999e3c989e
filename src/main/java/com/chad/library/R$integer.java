/*
 * Holds five static int constants that other code reads by name; the class defines nothing else.
 */
package com.chad.library;

public final class R$integer {
    /**
     * Private, so no instance of this constant holder can be created.
     */
    private R$integer() {  }


    public static final int abc_config_activityDefaultDur = 2131361792;


    public static final int abc_config_activityShortDur = 2131361793;


    public static final int cancel_button_image_alpha = 2131361798;


    public static final int config_tooltipAnimTime = 2131361799;


    public static final int status_bar_notification_info_maxnum = 2131361815;
}
