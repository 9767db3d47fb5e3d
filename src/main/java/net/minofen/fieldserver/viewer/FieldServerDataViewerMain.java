/*
 * Starts the viewer as an application and chooses the viewer from launch parameters. A non-empty
 * "profile" URL builds one FieldServerFS and a plain FieldServerDataViewer. Otherwise a non-empty
 * "list" URL builds FieldServerDataViewer2 from that list. Otherwise FieldServerDataViewer2 is
 * built from the name alone.
 */
package net.minofen.fieldserver.viewer;

import java.awt.Component;
import java.net.MalformedURLException;
import java.net.URL;

import net.minofen.fieldserver.FieldServerFS;
import net.minofen.gui.ModelMain;

public class FieldServerDataViewerMain extends ModelMain{
  public static void main(String[] arg){
    application(new FieldServerDataViewerMain(), arg);
  }
  
  protected Component createModel(){
    String fsName = parameter.getProperty("name");
    String hostName = parameter.getProperty("group");
    String fsURL = parameter.getProperty("profile");
    String list = parameter.getProperty("list");
    if(fsURL != null && fsURL.length() > 0){
      try{
        FieldServerFS fs = new FieldServerFS(fsName, hostName, new URL(fsURL));
        return new FieldServerDataViewer(fs);
      }catch(MalformedURLException e){
        // A malformed URL prints its trace and falls through to the name-only viewer at the end.
        e.printStackTrace();
      }
    }else if(list != null && list.length() > 0){
      URL url = null;
      try{
        url = new URL(list);
        return new FieldServerDataViewer2(url, fsName);
      }catch(MalformedURLException e){
        e.printStackTrace();
      }
    }
    
    // Also reached when either URL was malformed.
    return new FieldServerDataViewer2(fsName);
  }
  
  protected String[] getKeys(){
    // These are the parameter names that createModel reads.
    return new String[]{"name", "group", "profile", "list"};
  }
  
  protected void setParameters(){}
}
