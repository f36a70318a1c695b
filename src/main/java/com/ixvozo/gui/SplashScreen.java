/*
 * Shows an undecorated 523 by 370 pixel window, centred on screen and painted with an image loaded
 * from the classpath. It disposes the window after five seconds. The constructor blocks its
 * calling thread for that whole time.
 */
package com.ixvozo.gui;

import com.ixvozo.Options;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.JWindow;

public class SplashScreen extends JWindow {
    static final String NEW_SPLASH_FILENAME_ECLIPSE = "/tweet_eye.jpg";
    static final String NEW_SPLASH_FILENAME = "/tweet_eye.jpg";

    Image img;

    public SplashScreen() {
        
        try {
        	InputStream in;
        	in = Options.class.getResourceAsStream(NEW_SPLASH_FILENAME_ECLIPSE);
            if(in==null)
                in = Options.class.getResourceAsStream(NEW_SPLASH_FILENAME);
            // If the resource is absent, in is null and ImageIO.read throws
            // IllegalArgumentException, which this catch does not handle.
            img = ImageIO.read(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        try {
            setBackground(new Color(100000));
            setSize(523, 370);
            setLocationRelativeTo(null);
            setVisible(true);
            Thread.sleep(5000);
            dispose();
        } catch (Exception exception) {
            JOptionPane.showMessageDialog(null, "Error"+exception.getMessage(),"Error:", JOptionPane.PLAIN_MESSAGE);
        }

    }

    @Override
    public void paint(Graphics g) {
        // Painting is replaced outright, without calling super.paint, so the image is drawn from
        // the window's top-left corner.
        g.drawImage(img, 0, 0, this);
    }
}
