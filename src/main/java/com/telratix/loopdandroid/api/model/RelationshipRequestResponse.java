/*
 * Holds one relationship id as a long; the no-argument constructor leaves it at 0 until
 * setRelationshipId is called.
 */
package com.telratix.loopdandroid.api.model;

public class RelationshipRequestResponse {

    private long relationshipId;

    public RelationshipRequestResponse(){}

    public RelationshipRequestResponse(long relationshipId){
        this.relationshipId = relationshipId;
    }

    public long getRelationshipId() {
        return relationshipId;
    }

    public void setRelationshipId(long relationshipId) {
        this.relationshipId = relationshipId;
    }
}
