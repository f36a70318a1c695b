/*
 * Starts the GUI. main shows a SplashScreen on the calling thread, then queues MainWindowRunner on
 * the AWT event thread, which builds MainWindow into frame; if construction throws, the stack
 * trace is printed and frame stays null.
 */
package com.ixvozo;

import com.ixvozo.gui.MainWindow;
import com.ixvozo.gui.SplashScreen;

import java.awt.EventQueue;

public class App {

    public static void main(String[] args) {
        new SplashScreen();
        final MainWindowRunner mainWindowRunner = new MainWindowRunner();
        EventQueue.invokeLater(mainWindowRunner);
    }

    static class MainWindowRunner implements Runnable {

        MainWindow frame;

        public MainWindow getMainWindow() {
            return frame;
        }

        public void run() {
            try {
                frame = new MainWindow();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
