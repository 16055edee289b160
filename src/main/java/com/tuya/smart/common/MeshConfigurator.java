/*
 * Configures a mesh node; Phase names the step a node's configuration is at (BleMeshSearchView shows it).
 */
package com.tuya.smart.common;

public class MeshConfigurator {

    public enum Phase {
    }
}
