package com.gallatix.tools;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;

import thinlet.Thinlet;

/**
 This class is a simple color chooser.
 Color can be selected by using one of the modes: either by moving sliders or
 by entering corresponding RGB values.
 */
public class ColorChooser extends Thinlet {

    protected Frame parentFrame;
    protected Dialog dialog;
    protected Color selectedColor;
    protected Color initialColor;

    public ColorChooser(Frame parent) {
        parentFrame = parent;
        try {
            // If the XML fails to load, the trace is printed and the chooser is left without
            // widgets.
            add(parse("resources/colorchooser.xml"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     Shows the chooser in a modal dialog centered on the parent frame and
     waits until the user closes it.
     
     @return Returns new selected color.
     */    
    public Color getColor() {
        // The dialog is modal, so show() blocks until approve() or cancel() disposes it. Call
        // setColor() first; otherwise the result is null unless the user changes a value.
        dialog = new Dialog(parentFrame, "Color Chooser", true);
        dialog.add(this, "Center");
        dialog.pack();
        dialog.setLocationRelativeTo(parentFrame);
        dialog.show();
        return selectedColor;
    }

    public void setColor(Color initial) {
        initialColor = initial;
        selectedColor = initialColor;
        updateView();
    }

    public void approve() {
        dialog.dispose();
    }

    public void cancel() {
        // Restores the color given to setColor(), so getColor() returns it unchanged.
        selectedColor = initialColor;
        dialog.dispose();
    }

    public void updateColorByValue() {
        // Non-numeric text throws NumberFormatException; values outside 0 to 255 make the Color
        // constructor throw IllegalArgumentException.
        selectedColor = new Color(
                Integer.parseInt(getString(find("redValue"), "text")),
                Integer.parseInt(getString(find("greenValue"), "text")),
                Integer.parseInt(getString(find("blueValue"), "text"))
                );
        updateView();
    }

    public void updateColorBySlider() {
        selectedColor = new Color(
                getInteger(find("redSlider"), "value"),
                getInteger(find("greenSlider"), "value"),
                getInteger(find("blueSlider"), "value")
                );
        updateView();
    }

    protected void updateView() {
        int red = selectedColor.getRed();
        int green = selectedColor.getGreen();
        int blue = selectedColor.getBlue();
        setInteger(find("redSlider"), "value", red);
        setInteger(find("greenSlider"), "value", green);
        setInteger(find("blueSlider"), "value", blue);
        setString(find("redValue"), "text", "" + red);
        setString(find("greenValue"), "text", "" + green);
        setString(find("blueValue"), "text", "" + blue);
        // This is Thinlet's three-argument setColor, not this class's setColor(Color).
        setColor(find("colorView"), "background", selectedColor);
    }
}
