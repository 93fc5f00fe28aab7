/*
 * Holds one report option's label, its fixed type code and whether the learner ticked it.
 */
package com.nordanor.android.an.feature.vocabulary.learn.report;

/** One kind of fault a learner can report about a word (types 1 to 8). */
public class ErrorOption {
    private String content;
    /**
     * Fixed at construction; only the label can change afterwards.
     */
    private final int type;
    /**
     * Starts false; the adapter writes ticks into it.
     */
    private boolean checked;

    public ErrorOption(String content, int type) {
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
