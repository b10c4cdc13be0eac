/*
 * Carries two lists of integers, scene types and error codes, which start empty and can be
 * replaced through setters. Equality and hash depend on both lists' contents and order.
 */
package com.tencent.pangu.mapbase.common;

import java.util.ArrayList;

/**
 * ClassName:LocMappedSceneResult
 * Package:com.tencent.pangu.mapbase.common
 */
public class LocMappedSceneResult {
    public ArrayList<Integer> sceneTypes = new ArrayList<>();
    public ArrayList<Integer> errorCodes = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocMappedSceneResult that = (LocMappedSceneResult) o;

        // Each list is compared element by element, in order, and null is tolerated. Null only
        // arises after a setter is passed null, and an empty list is not equal to null.
        if (sceneTypes != null ? !sceneTypes.equals(that.sceneTypes) : that.sceneTypes != null)
            return false;
        return errorCodes != null ? errorCodes.equals(that.errorCodes) : that.errorCodes == null;
    }

    @Override
    public int hashCode() {
        // A null list contributes 0, while an empty ArrayList hashes to 1, so the hash keeps the
        // two cases apart just as equals does.
        int result = sceneTypes != null ? sceneTypes.hashCode() : 0;
        result = 31 * result + (errorCodes != null ? errorCodes.hashCode() : 0);
        return result;
    }

    public ArrayList<Integer> getErrorCodes() {
        return errorCodes;
    }

    public ArrayList<Integer> getSceneTypes() {
        return sceneTypes;
    }

    public void setErrorCodes(ArrayList<Integer> errorCodes) {
        this.errorCodes = errorCodes;
    }

    public void setSceneTypes(ArrayList<Integer> sceneTypes) {
        this.sceneTypes = sceneTypes;
    }
}
