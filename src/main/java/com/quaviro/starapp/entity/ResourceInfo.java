package com.quaviro.starapp.entity;

/** Free-flow server addresses. */
public class ResourceInfo {
    private String freeIp;
    private String freeUploadIp;

    public String getFreeIp() {
        return freeIp;
    }

    public String getFreeUploadIp() {
        return freeUploadIp;
    }
}
