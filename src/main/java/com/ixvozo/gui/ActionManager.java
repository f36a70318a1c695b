/*
 * Handles the main window's button and menu events by comparing each event's source with the
 * window's public components, with one branch per action. Search buttons fill a table model from
 * Google, eBay or Amazon lookups. Tweet buttons pick a table and an account, prompt for text, and
 * post each selected row's image with a shortened link through tweetMedia. Other branches handle
 * the Twitter login, save proxy settings to Options, and show or exit the application.
 */
package com.ixvozo.gui;

import com.ixvozo.Options;
import com.ixvozo.entity.AffilateId;
import com.ixvozo.entity.ImageRecord;
import com.ixvozo.entity.TwitterUser;
import com.ixvozo.entity.enumiration.EbayContryEnum;
import com.ixvozo.entity.enumiration.SearchTypeEnum;
import com.ixvozo.gui.model.ImageTableModel;
import com.ixvozo.utils.AmazonUtil;
import com.ixvozo.utils.BitlyUtil;
import com.ixvozo.utils.EbayUtil;
import com.ixvozo.utils.GoogleUtil;
import com.ixvozo.utils.TwitterUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

import twitter4j.TwitterException;

public class ActionManager implements ActionListener,WindowStateListener {
    
    static Logger logger = LoggerFactory.getLogger(ActionManager.class);
    
    protected MainWindow mainWindow;
    /**
     * Static flag that is set to true whenever an eBay search starts, before the seller field is
     * checked.
     */
    public static boolean isFirstTime=false;
    
    /**
     * The frame is cast to MainWindow, so passing any other JFrame throws ClassCastException.
     */
    public ActionManager(JFrame window){
        mainWindow = (MainWindow)window;
    }
    
    /**
     * Posts one tweet per selected row, then reports successes against attempts, e.g. three
     * selected rows with one Twitter failure show "2 of 3 Tweet sent!". number also counts rows
     * whose image write throws an IOException. The dialog appears even when no row is selected.
     */
    public void tweetMedia(String tweet,ImageTableModel model, TwitterUser twitterUser) {
        
    	int number = 0;
    	int numberSuccess = 0;
        for(ImageRecord imageRecord : model.getData()) {
            
        	boolean tweeted = false;
            if(imageRecord.getSelected()) {
                try{

                	number++;

                    // Every row writes its image to this same relative file, overwriting the
                    // previous one before upload. The image must be an ImageIcon wrapping a
                    // BufferedImage, or the casts throw.
                    File tempFile = new File("temporial");
                    ImageIcon imageIcon = (ImageIcon)imageRecord.getImage();
                    ImageIO.write((BufferedImage) imageIcon.getImage(),"PNG",tempFile);
                    
                    String shortenUrl;
                    shortenUrl = BitlyUtil.shorten(imageRecord.getAffilatedUrl());

					try {	                    
	                    
						// Success is assumed first and only a TwitterException resets it.
						// Unchecked exceptions escape the loop and skip the final dialog.
						tweeted = true;
 
						// Uploads are numbered by their position among the selected rows, e.g. the
						// second selected image is tweeted as "2 <text> <link>".
						if(model.getType() == SearchTypeEnum.UPLOAD) {
							TwitterUtil.updateStatusWithMedia(number + " " + tweet+" "+shortenUrl, tempFile, twitterUser);
						} else {
							TwitterUtil.updateStatusWithMedia(tweet+" "+shortenUrl, tempFile, twitterUser);
						}
					} catch (TwitterException twitterException) {
						tweeted = false;
						logger.error(twitterException.toString());
					}
                    if(tweeted) {
                    	numberSuccess++;
                    }
                    System.out.println(" Img:"+imageRecord.getImage()+" Url:" + imageRecord.getUrl()+" ShortenURL:"+shortenUrl);

                }catch(FileNotFoundException e){
                    e.printStackTrace();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
        JOptionPane.showMessageDialog(null,numberSuccess + " of " + number+" Tweet sent!","Success",JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Dispatches on the identity of the event source. The first chain ends at the upload add
     * button. A separate if begins at the delete button, so every event is also tested against the
     * second chain.
     */
    public void actionPerformed(ActionEvent e) {
        // The TripAdvisor tab searches through GoogleUtil. The result replaces the table's data
        // and updateUI repaints it.
        if(e.getSource()==mainWindow.tripadvisorSearchButton) {
        	
            String searchterm = mainWindow.tripadvisorSearchTextField.getText();
            List<ImageRecord> imageRecordList=GoogleUtil.getImages(searchterm);
            ImageTableModel model = (ImageTableModel)mainWindow.tripadvisorTable.getModel();
            model.setData(imageRecordList);
            mainWindow.tripadvisorTable.updateUI();
            
        } else if(e.getSource()==mainWindow.ebaySearchButton) {

        	isFirstTime = true;
        	// Only the seller field is checked here; an empty search term still goes on to the
        	// lookup.
        	if(mainWindow.ebaySellerTextField.getText().equals("") ) {
        		JOptionPane.showMessageDialog(null,"Please enter valid sellerID & Item name before click Search","Warning",JOptionPane.WARNING_MESSAGE);
        		mainWindow.ebaySellerTextField.requestFocusInWindow();
        	} else {
        		
        		String searchterm = mainWindow.ebaySearchTextField.getText();
        		String searchAffilate = "YOUR_EBAY_CAMPAIGN_ID";
        		String sellerId = mainWindow.ebaySellerTextField.getText();
        		// The combo box must hold EbayContryEnum values, e.g. DE passes "11" to the
        		// lookup.
        		EbayContryEnum ebayCountryCodeEnum = (EbayContryEnum)mainWindow.cbEbayCountry.getSelectedItem();
        		String searchCountryCode = ebayCountryCodeEnum.getCountryCode();
        		List<ImageRecord> list=null;
        		
	        	// Each failure shows a dialog and leaves list null, which the check below uses to
	        	// stop before the table is touched. A connection failure also clears the static
	        	// URL field.
	        	try {
					list=EbayUtil.getImages(searchterm,searchAffilate,searchCountryCode,sellerId);
				} catch (IOException connectionException) {
					connectionException.printStackTrace();
					MainWindow.ebayURLField.setText("");
					JOptionPane.showMessageDialog(null,"Connection problem!","Error",JOptionPane.ERROR_MESSAGE);
				} catch (ParserConfigurationException parseException) {
					parseException.printStackTrace();
					JOptionPane.showMessageDialog(null,"There is no product for such query!","Error",JOptionPane.ERROR_MESSAGE);
				} catch (SAXException saxe) {
					saxe.printStackTrace();
					JOptionPane.showMessageDialog(null,"There is no product for such query!","Error",JOptionPane.ERROR_MESSAGE);
				}

	        	// the error has already been reported above
	        	if(list==null) {
	        		return;
	        	}
	        
	        	// An empty result still replaces the table data, so the old rows are cleared after
	        	// the warning.
	        	if(list.isEmpty()) {
	        		JOptionPane.showMessageDialog(null,"There is no product for this query!","Error",JOptionPane.ERROR_MESSAGE);
	        	}
            
            
	        	ImageTableModel model = (ImageTableModel)mainWindow.ebayTable.getModel();
	        	model.setData(list);
	        	mainWindow.ebayTable.updateUI();
	        	
        	}
        } else if(e.getSource()==mainWindow.amazonSearchButton) {
        	
            String searchterm = mainWindow.amazonSearchTextField.getText();
            // With nothing selected the cast yields null and getId throws NullPointerException.
            AffilateId affilateId = (AffilateId)mainWindow.cbAmazonAffilateId.getSelectedItem();
            String searchAffilate = affilateId.getId();
            List<ImageRecord> list=AmazonUtil.getImages(searchterm,searchAffilate);
            ImageTableModel model = (ImageTableModel)mainWindow.amazonTable.getModel();
            model.setData(list);
            mainWindow.amazonTable.updateUI();
            
        } else if(e.getSource()==mainWindow.uploadAddButton) {      
         
            ImageTableModel model = (ImageTableModel)mainWindow.uploadTable.getModel();
            // The selection is read whether the user approved or cancelled; a null file adds
            // nothing. The new row starts unchecked and is appended straight to the model's list.
            JFileChooser fileChooser = new JFileChooser();
            fileChooser.showOpenDialog(null);
            File imageFile = fileChooser.getSelectedFile();
            if(imageFile!=null) {
            	String filename = imageFile.getName();
                ImageRecord imageRecord = new ImageRecord(false,imageFile,filename,filename,null);
                model.getData().add(imageRecord);
            }
            mainWindow.uploadTable.updateUI();
        }
        // This is a new if, not an else-if, so the delete button and everything after it form a
        // second chain.
        if(e.getSource()==mainWindow.uploadDeleteButton) {
        
            int confirmation=JOptionPane.showConfirmDialog(mainWindow,"Do you really want to delete?","Delete confirmation",JOptionPane.YES_NO_OPTION);
            if(confirmation==JOptionPane.YES_OPTION) {
                ImageTableModel model = (ImageTableModel)mainWindow.uploadTable.getModel();
                // Removes every upload row, not only the checked ones.
                model.getData().clear();
                mainWindow.uploadTable.updateUI();
            }
        } else if(e.getSource()==mainWindow.tripadvisorTweetButton || e.getSource()==mainWindow.ebayTweetButton || e.getSource()==mainWindow.uploadTweetButton || e.getSource()==mainWindow.amazonTweetButton) {  
            
            // Both are always assigned below, because the outer condition lists the same four
            // buttons that the inner branches test.
            TwitterUser twitterUser = null;
            ImageTableModel model = null;
            
            if(e.getSource()==mainWindow.tripadvisorTweetButton) {
                model = (ImageTableModel)mainWindow.tripadvisorTable.getModel();
                twitterUser = (TwitterUser)mainWindow.cbTripadvisorUser.getSelectedItem();
            } else if(e.getSource()==mainWindow.ebayTweetButton) {
            	// Either warning ends the handler. The first is shown while no item is checked.
            	boolean checked = false;
            	for(ImageRecord imageRecord : ((ImageTableModel)mainWindow.ebayTable.getModel()).getData()) {
            		// This becomes true once any row is selected. With an empty table it stays
            		// false and the warning is shown.
            		checked = checked || imageRecord.getSelected();
            	}
            	if(!checked) {
            		JOptionPane.showMessageDialog(null,"Please select minimum one product for Instant Tweet..","Warning",JOptionPane.WARNING_MESSAGE);
            		return;
            	} else if(mainWindow.cbEbayUser.getItemCount()==0){
                		JOptionPane.showMessageDialog(null,"Please go to Twitter Users Tab to add your Twitter Account..","Warning",JOptionPane.WARNING_MESSAGE);
                		return;
            	} else {
            		model = (ImageTableModel)mainWindow.ebayTable.getModel();
            		twitterUser = (TwitterUser)mainWindow.cbEbayUser.getSelectedItem();
            	}
            } else if(e.getSource()==mainWindow.amazonTweetButton) {
                model = (ImageTableModel)mainWindow.amazonTable.getModel();
                twitterUser = (TwitterUser)mainWindow.cbAmazonUser.getSelectedItem();
            } else if(e.getSource()==mainWindow.uploadTweetButton) {
                model = (ImageTableModel)mainWindow.uploadTable.getModel();
                twitterUser = (TwitterUser)mainWindow.cbUploadUser.getSelectedItem();
            }
            
            if(!TwitterUtil.isAuthorized(twitterUser)) {
                System.out.println("Not connected to twitter");
                JOptionPane.showMessageDialog(null,"Need to be loged in to twitter!","Error",JOptionPane.ERROR_MESSAGE);
            } else {
                String tweet = JOptionPane.showInputDialog("Enter text you want to tweet");
                // Cancel or closing the prompt sends nothing.
                if(tweet==null) {
                	return;
                }
                // Text is cut to its first 120 characters, e.g. 150 characters keep indices 0 to
                // 119. The link and any upload number are added after this limit.
                if(tweet.length()>120) {
                	tweet = tweet.substring(0, 120);
                }
                tweetMedia(tweet,model,twitterUser);    
                // Only the upload table is repainted, whichever tab sent the tweet.
                mainWindow.uploadTable.updateUI();
            }
        } else if (e.getSource()==mainWindow.twitterConnectButton) {
            // After the OAuth flow the label is set, then isLogedin rewrites it and enables the
            // connect and disconnect buttons to match.
            TwitterUtil.oauth();
            mainWindow.twitterUsernameLabel.setText("Loged in as:"+TwitterUtil.getAuthorizedUsername());
            if(!isLogedin()) {
                JOptionPane.showMessageDialog(null,"Login failed!","Failed",JOptionPane.ERROR_MESSAGE);
            }
        } else if (e.getSource()==mainWindow.twitterDisconnectButton) {
            // Blanking the stored token and secret and then reconfiguring logs the account out.
            // save persists the blank values, and isLogedin refreshes the buttons and label; its
            // result is ignored.
            Options options = Options.getInstance();
            options.setTwitterToken("");
            options.setTwitterTokenSecret("");
            TwitterUtil.configure();
            mainWindow.twitterUsernameLabel.setText("Loged in as:"+TwitterUtil.getAuthorizedUsername());
            options.save();
            isLogedin();
        } else if (e.getSource()==mainWindow.proxySaveButton) {
            Options options = Options.getInstance();
            // Host and port are stored as the raw field text without any parsing.
            options.setProxyHost(mainWindow.proxyHostTextField.getText());
            options.setProxyPort(mainWindow.proxyPortTextField.getText());
            options.save();
        } else if(e.getSource()==mainWindow.exitmenuItem) {
            logger.info("Exiting");
            System.exit(0);
        } else if(e.getSource()==mainWindow.showmenuItem) {
            // Restores the window from a hidden or minimized state.
            mainWindow.setVisible(true);
            mainWindow.setExtendedState(JFrame.NORMAL);
        }
    }
    /**
     * Queries TwitterUtil's current authorization and enables exactly one of the connect and
     * disconnect buttons. It then rewrites the username label and returns the same flag.
     */
    public boolean isLogedin() {
        
        boolean authorized = TwitterUtil.isAuthorized();
        mainWindow.twitterConnectButton.setEnabled(!authorized);
        mainWindow.twitterDisconnectButton.setEnabled(authorized);
        if(authorized) {
            mainWindow.twitterUsernameLabel.setText("Logged in as:"+TwitterUtil.getAuthorizedUsername());
        } else {
            mainWindow.twitterUsernameLabel.setText("Not logged in.");
        }
        return authorized;
    }
    /**
     * State changes are received but ignored.
     */
    public void windowStateChanged(WindowEvent e) {
        
    }
}
