package com.syteno.stencil.event.type;

/**
 * Posted when the current home changed; id 0 means the user has no home.
 */
public class FamilyShiftModel {

    private long familyId;
    private String familyName;

    public FamilyShiftModel(long familyId, String familyName) {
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
