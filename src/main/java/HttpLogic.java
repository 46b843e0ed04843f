/*
 * Runs network calls behind a waiting screen. call shows ConnectingFC and schedules the named
 * action on main.timer after one second. activate sends the cached key in a GET request, reads the
 * reply as text, and maps its status prefix to a MessageF leading to the main menu or the key
 * form.
 */
import java.io.DataInputStream;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class HttpLogic  {
    private Main main;
    
    public HttpLogic(Main main) {
        this.main=main;
    }
    
    /**
     * Reads the body byte by byte as characters. Any failure yields an empty string, which
     * activate reports as an invalid response.
     */
    private String doGet(String url) {
        HttpConnection conn=null;
        DataInputStream dis=null;
        String content="";
        
        try {
            conn=(HttpConnection)Connector.open(url);
            dis=new DataInputStream(conn.openInputStream());
            int c;
            while ( (c=dis.read()) != -1) {
                content+=(char)c;
            }
        } catch (Exception e) {
            content="";
        } finally {
            try {
                if (conn!=null) conn.close();
                if (dis!=null) dis.close();
            } catch (Exception e) { }
        }
        
        return content.trim();
    }
    
    public void call(final String name) {
        ConnectingFC fc=new ConnectingFC(main);
        main.setCurrentDA(fc);
        
        main.timer.schedule(new TimerTask() {
            public void run() {
                if (name.equals("activate")) activate();
            }
        }, 1000);
    }
    
    public void activate() {
        String key=(String)main.cache.get("key");
        
        String urlStr="http://activation.example/main?trg=mobilegame&act=activateGame&id=marioE1&key="+key;
        String result=doGet(urlStr);
        
        MessageF msf=null;
        
        // A 000 reply means success: its second token is saved as the expiration, and clearing
        // demo unlocks levels past 1.
        if (result.startsWith("000")) {
            
            Vector rows=main.getTokens(result);
            String expires=(String)rows.elementAt(1);
            
            main.saveFile("expiration",expires.getBytes());
            
            main.demo=false;
            msf=new MessageF(main,"Game Activated","Thank you for your support.",new MainMenuL(main));
            
            
        } else if (result.startsWith("001")) {
            msf=new MessageF(main,"Activation Failed","Invalid key.",new ActivationF(main));
        } else if (result.startsWith("002")) {
            msf=new MessageF(main,"Activation Failed","Invalid game.",new ActivationF(main));
        } else {
            msf=new MessageF(main,"Activation Failed","Invalid response.",new MainMenuL(main));
        }
        
        main.setCurrentDA(msf);
    }

}
