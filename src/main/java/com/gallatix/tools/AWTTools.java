package com.gallatix.tools;

import java.awt.Component;
import java.awt.Frame;

/**
 This class contains helper methods for manipulating <code>java.awt</code>
 objects.
 */
public class AWTTools {

    /**
     Returns parent <code>java.awt.Frame</code> for supplied component.
     Note that this method is executed recursively to reach top of component
     tree, and then return first parent object which is instance of 
     <code>java.awt.Frame</code>.
     
     @param component source component
     @return parent (or indirect parent) of type <code>java.awt.Frame</code>
     */
    public static Frame getParentFrame(Component component) {
        // The search starts at the parent, so a Frame passed in is never returned itself. The
        // component must have a Frame among its ancestors.
        Component parent = component.getParent();
        if (parent instanceof Frame) return (Frame)parent;
        else return getParentFrame(parent);
    }
}
