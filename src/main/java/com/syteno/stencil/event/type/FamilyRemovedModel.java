package com.syteno.stencil.event.type;

/**
 * Posted when the user was removed from a home.
 */
public class FamilyRemovedModel {

    private long familyId;
    private String familyName;

    public FamilyRemovedModel(long familyId, String familyName) {
        this.familyId = familyId;
        this.familyName = familyName;
    }

    public long getFamilyId() {
        return familyId;
    }

    public String getFamilyName() {
        return familyName;
    }
}
