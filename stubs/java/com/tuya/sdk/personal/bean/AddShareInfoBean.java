// Stand-in for the vendor's cloud answer to a new share: the relation and the receiver's name.
package com.tuya.sdk.personal.bean;

public class AddShareInfoBean {
    private long relationId;
    private String receiverName;

    public long getRelationId() {
        return relationId;
    }

    public void setRelationId(long relationId) {
        this.relationId = relationId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }
}
