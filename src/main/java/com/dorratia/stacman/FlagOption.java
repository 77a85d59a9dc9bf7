/*
 * Holds one node of a tree of flag or close choices. sub_options nests further FlagOption nodes,
 * and the requires flags say which extra inputs picking this option calls for.
 */
package com.dorratia.stacman;

/**
 * One choice of a flag or close dialog; sub_options is null for a leaf.
 */
public class FlagOption {
    private int option_id;
    private String title;
    private String description;
    private String dialog_title;
    /**
     * getSubOptions returns this array itself, so a caller walks the tree by recursing into each
     * element until it reaches a leaf.
     */
    private FlagOption[] sub_options;
    private boolean requires_question_id;
    private boolean requires_site;
    private boolean requires_comments;

    public int getOptionId() {
        return option_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDialogTitle() {
        return dialog_title;
    }

    public FlagOption[] getSubOptions() {
        return sub_options;
    }

    public boolean getRequiresQuestionId() {
        return requires_question_id;
    }

    public boolean getRequiresSite() {
        return requires_site;
    }

    public boolean getRequiresComments() {
        return requires_comments;
    }
}
