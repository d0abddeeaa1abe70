/*
 * Stand-in for the commons REST library's TrackedResource, which no registry serves. It holds only
 * what the launcher representations use.
 */
package com.ralnoro.commons.rest.representations.foundation;

import java.util.Date;
import java.util.Objects;

/**
 * Base of the resources that record who created and last modified them, and when.
 */
public abstract class TrackedResource {

    private String createdBy;
    private Date creationTimeStamp;
    private String modifiedBy;
    private Date modifiedTimeStamp;

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(final String createdBy) {
        this.createdBy = createdBy;
    }

    public Date getCreationTimeStamp() {
        return creationTimeStamp;
    }

    public void setCreationTimeStamp(final Date creationTimeStamp) {
        this.creationTimeStamp = creationTimeStamp;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(final String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public Date getModifiedTimeStamp() {
        return modifiedTimeStamp;
    }

    public void setModifiedTimeStamp(final Date modifiedTimeStamp) {
        this.modifiedTimeStamp = modifiedTimeStamp;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final TrackedResource that = (TrackedResource) o;
        return Objects.equals(createdBy, that.createdBy)
                && Objects.equals(creationTimeStamp, that.creationTimeStamp)
                && Objects.equals(modifiedBy, that.modifiedBy)
                && Objects.equals(modifiedTimeStamp, that.modifiedTimeStamp);
    }

    @Override
    public int hashCode() {
        return Objects.hash(createdBy, creationTimeStamp, modifiedBy, modifiedTimeStamp);
    }
}
