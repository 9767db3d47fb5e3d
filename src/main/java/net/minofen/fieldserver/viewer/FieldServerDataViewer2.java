/*
 * Adds a field-server chooser row and a map window to the inherited data viewer, and keeps three
 * selection points in step: the selector combo, the map viewer and setSelectedFieldServer.
 * init(URL) creates the selector before initUI and addListener, because the layout row and the
 * listeners both use it. The map viewer and its frame are built on the first button click and
 * reused after that. Selection events from the selector or the map go through
 * FieldServerICL.changed into setSelectedFieldServer, which pushes the value back to both; each
 * listener instance's flag stops it from re-entering itself during that push.
 */
package net.minofen.fieldserver.viewer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.minofen.broker.ChizuBrokerRH;
import net.minofen.broker.ChizuBrokerUser;
import net.minofen.fieldserver.FieldServerFS;
import net.minofen.fieldserver.gui.FieldServerSelector;
import net.minofen.fieldserver.gui.FieldServerSingleMap;
import net.minofen.fieldserver.gui.FieldServerSingleMapViewer;
import net.minofen.gui.KFrame;
import net.minofen.gui.KLayout;

public class FieldServerDataViewer2
  extends FieldServerDataViewer
  implements ChizuBrokerUser{
  private FieldServerSelector fsSelector;
  private JButton bMap;
  private FieldServerSingleMapViewer mapViewer;
  private KFrame fMap;
  
  /**
   * The no-argument init() is empty, so all setup runs through init(URL); a null URL is passed
   * straight to the selector.
   */
  public FieldServerDataViewer2(){
    init(null);
  }
  
  public FieldServerDataViewer2(URL url){
    init(url);
  }
  
  public FieldServerDataViewer2(String fsName){
    this(null, fsName);
  }
  
  public FieldServerDataViewer2(FieldServerFS fs){
    this(null, fs);
  }
  
  public FieldServerDataViewer2(URL url, String fsName){
    this(url, FieldServerFS.getInstance(url, fsName));
  }

  public FieldServerDataViewer2(URL url, FieldServerFS fs){
    this(url);
    // A null server skips selection and leaves the state that init(URL) built.
    if(fs != null){
      setSelectedFieldServer(fs);
    }
  }
  
  protected void init(){}
  
  protected void init(URL url){
    fsSelector = new FieldServerSelector(url, "Field_Server");
    initUI();
    addListener();
  }
  
  protected JPanel createSelectedFieldServerPanel(){
    super.createSelectedFieldServerPanel();
    
    // bMap exists only after this method has run; addListener registers on it, so it depends on
    // this having run first.
    bMap = new JButton(rb.getString("ShowMap"));
    
    KLayout kl = new KLayout();
    JPanel panel = new JPanel(new GridBagLayout());
    int row = 0;
    
    // One row: the label in column 0, the selector in column 1 taking all extra width (weightx
    // 1.0), and the map button in column 2.
    kl.layout(panel, rb.getString("FieldServer"), 0, row, 1, 1, GridBagConstraints.VERTICAL, GridBagConstraints.WEST, 0.0, 1.0, 0, 0, 0, 0);
    kl.layout(panel, fsSelector, 1, row, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 5, 0, 0);
    kl.layout(panel, bMap, 2, row, 1, 1, 0, 10, 0, 0);
    
    return panel;
  }
  
  /** イベントリスナをセットします。*/
  protected void addListener(){
    super.addListener();

    fsSelector.addItemListener(new FieldServerICL());
    bMap.addActionListener(new ShowMapAL());
  }
  
  public void setSelectedFieldServer(FieldServerFS fs){
    super.setSelectedFieldServer(fs);
    
    // The superclass still receives null, but the selector and the map keep their previous
    // selection.
    if(fs == null) return;

    fsSelector.setSelectedFieldServer(fs);
    if(mapViewer != null)
      mapViewer.setSelectedFieldServer(fs);
  }
  
  public ChizuBrokerRH getChizuBroker(){
    // Returns null until the map window has been opened once, because the viewer is created
    // lazily.
    return mapViewer != null ? mapViewer.getChizuBroker() : null;
  }
  
  private class ShowMapAL implements ActionListener{
    public void actionPerformed(ActionEvent e){
      // The map is built once, and later clicks only show the existing frame again. The server
      // list is read from the selector at the first click, and the map starts on the current
      // selection.
      if(mapViewer == null){
        FieldServerSingleMap fsMap = new FieldServerSingleMap(600, 400, fsSelector.listFieldServers());
        mapViewer = new FieldServerSingleMapViewer(fsMap);
        mapViewer.setSelectedFieldServer(getSelectedFieldServer());
        // This is a separate listener instance, so its flag is independent of the one registered
        // on the selector.
        mapViewer.addChangeListener(new FieldServerICL());
        fMap = new KFrame("FieldServer Map");
        fMap.getContentPane().add(mapViewer);
        fMap.pack();
        fMap.setLocation(bMap, SwingConstants.BOTTOM);
      }
      fMap.setVisible(true);
    }
  }
  
  private class FieldServerICL implements ItemListener, ChangeListener{
    private boolean bEnabled;
    
    public FieldServerICL(){
      bEnabled = true;
    }
    
    public void itemStateChanged(ItemEvent e){
      FieldServerFS fs = (FieldServerFS)fsSelector.getSelectedFieldServer();
      changed(fs);
    }
    
    public void stateChanged(ChangeEvent e){
      // mapViewer is non-null here because this listener is registered on it only after it is
      // created.
      FieldServerFS fs = (FieldServerFS)mapViewer.getSelectedFieldServer();
      changed(fs);
    }
    
    protected void changed(FieldServerFS fs){
      // While setSelectedFieldServer runs, events that this same instance receives are dropped.
      // This stops a selection pushed back to the component this listener watches from starting
      // another round.
      if(!bEnabled) return;
      
      bEnabled = false;
      setSelectedFieldServer(fs);
      bEnabled = true;
    }
  }
}
