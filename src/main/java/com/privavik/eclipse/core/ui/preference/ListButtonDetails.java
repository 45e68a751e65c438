/*
 * Holds the labels for a list editor's add, second add, remove, move up and move down buttons.
 * Each has method returns true exactly when its label is non-null. Every label starts with a
 * localized default except the second add label, which starts null. The setters turn an empty
 * string into null, so setRemoveButtonLabel("") makes hasRemoveButtonLabel return false.
 */
package com.privavik.eclipse.core.ui.preference;

import com.privavik.eclipse.core.PlatformMessages;

public class ListButtonDetails {

    public static final String DEFAULT_ADD_LABEL1 = PlatformMessages.ListButtonDetails_label_default_add_1;

    public static final String DEFAULT_ADD_LABEL2 = PlatformMessages.ListButtonDetails_label_default_add_2;

    public static final String DEFAULT_REMOVE_LABEL = PlatformMessages.ListButtonDetails_label_default_remove;

    public static final String DEFAULT_MOVEUP_LABEL = PlatformMessages.ListButtonDetails_label_default_moveup;

    public static final String DEFAULT_MOVEDOWN_LABEL = PlatformMessages.ListButtonDetails_labe_default_movedown;

    private String addButton1Label = DEFAULT_ADD_LABEL1;

    private String addButton2Label = null;

    private String removeButtonLabel = DEFAULT_REMOVE_LABEL;

    private String moveUpButtonLabel = DEFAULT_MOVEUP_LABEL;

    private String moveDownButtonLabel = DEFAULT_MOVEDOWN_LABEL;

    public ListButtonDetails() {
        //Default constructor.
    }

    /**
     * Assigns all five labels as given, without the empty-to-null step the setters apply, so an
     * empty string passed here still counts as present for the has methods. Passing null for the
     * second label leaves it absent, as in the default.
     */
    public ListButtonDetails(String theAddLabel1, String theAddLabel2, String theRemoveLabel, String theMoveUpLabel,
            String theMoveDownLabel) {
        this();
        addButton1Label = theAddLabel1;
        addButton2Label = theAddLabel2;
        removeButtonLabel = theRemoveLabel;
        moveUpButtonLabel = theMoveUpLabel;
        moveDownButtonLabel = theMoveDownLabel;
    }

    public String getAddButton1Label() {
        return addButton1Label;
    }

    public String getAddButton2Label() {
        return addButton2Label;
    }

    public String getMoveDownButtonLabel() {
        return moveDownButtonLabel;
    }

    public String getMoveUpButtonLabel() {
        return moveUpButtonLabel;
    }

    public String getRemoveButtonLabel() {
        return removeButtonLabel;
    }

    public void setAddButton1Label(String addButton1Label) {
        if (addButton1Label != null && addButton1Label.length() == 0) {
            this.addButton1Label = null;
        } else {
            this.addButton1Label = addButton1Label;
        }
    }

    /**
     * Sets the second add label despite its name, and follows the same empty-to-null rule as the
     * other setters.
     */
    public void addButton2Label(String addButton2Label) {
        if (addButton2Label != null && addButton2Label.length() == 0) {
            this.addButton2Label = null;
        } else {
            this.addButton2Label = addButton2Label;
        }
    }

    public void setMoveDownButtonLabel(String moveDownButtonLabel) {
        if (moveDownButtonLabel != null && moveDownButtonLabel.length() == 0) {
            this.moveDownButtonLabel = null;
        } else {
            this.moveDownButtonLabel = moveDownButtonLabel;
        }
    }

    public void setMoveUpButtonLabel(String moveUpButtonLabel) {
        if (moveUpButtonLabel != null && moveUpButtonLabel.length() == 0) {
            this.moveUpButtonLabel = null;
        } else {
            this.moveUpButtonLabel = moveUpButtonLabel;
        }
    }

    public void setRemoveButtonLabel(String removeButtonLabel) {
        if (removeButtonLabel != null && removeButtonLabel.length() == 0) {
            this.removeButtonLabel = null;
        } else {
            this.removeButtonLabel = removeButtonLabel;
        }
    }

    /**
     * Only null counts as missing here, since the setters have already mapped an empty string to
     * null.
     */
    public boolean hasAddButton1Label() {
        if (this.getAddButton1Label() != null) {
            return true;
        }
        return false;
    }

    public boolean hasAddButton2Label() {
        if (this.getAddButton2Label() != null) {
            return true;
        }
        return false;
    }

    public boolean hasRemoveButtonLabel() {
        if (this.getRemoveButtonLabel() != null) {
            return true;
        }
        return false;
    }

    public boolean hasMoveUpButton1Label() {
        if (this.getMoveUpButtonLabel() != null) {
            return true;
        }
        return false;
    }

    public boolean hasMoveDownButton1Label() {
        if (this.getMoveDownButtonLabel() != null) {
            return true;
        }
        return false;
    }

}
