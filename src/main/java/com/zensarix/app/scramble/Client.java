package com.zensarix.app.scramble;

import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

  public class Client extends ScrambleLink {
    private static boolean done = false;

  private static final    Font letterFont    = new Font("SansSerif", Font.PLAIN, 24);
    private static final    Font wordFont     = new Font("SansSerif", Font.BOLD, 14);
    private static final    Font nameFont     = new   Font("SansSerif", Font.BOLD, 12);
    private static final   Color greyblue     = new   Color(180, 180, 200);
    private static final   Color greyell      = new   Color(200, 200, 180);
    private static final   Color darkblue     = new   Color(40, 40, 60);
  
  private static final   int MAIN          = 1;
    private static final   int GAME          = 2;

  private static final   String levels[]     = {"Beginner", "Normal", "Expert"};
    private static final   String speeds[]     = {"Slow", "Medium", "Fast", "Blitz"};

  private static final   SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss");

  private int         mode;
    private String      myName;
    private boolean     nameSet;
    private boolean     isReady;
    private boolean     soundOn;

    Crapplet crap;
    
  private Panel       mainPanel;
    private Panel       gamePanel;

  private TextField   name;
    private TextField   word;
    private TextField   chat1;
    private TextField   chat2;
    private ChatText    msgs1;
    private ChatText    msgs2;

  private Label[]     pool;
    private Player[]    players;

  private Button      ready;
    private Button      spectate;
    private Button      leave;
    private Button      sound;

  private GamePanel   games;

  private Clock       clock;

  public Client(Crapplet applet) {
      crap = applet;
      nameSet    = false;
      isReady    = false;
      soundOn    = true;

    name    = new   TextField(15);
        word    = new   TextField(50);
        chat1   = new   TextField(50);
        chat2   = new   TextField(50);
        msgs1   = new   ChatText(this, 7,50);
        msgs2   = new   ChatText(this, 7,50);

    pool = new Label[52];
    players = new Player[4];

    ready   = makeButton("Start");
        spectate= makeButton("Spectate");
        leave   = makeButton("Leave");
        games   = new GamePanel(this);
        sound   = makeButton("Sound Off");
      
    clock   = new Clock(this);

    mainPanel = getMainPanel();
        gamePanel = getGamePanel();
      }
    
  public void setup() {
    setMode(MAIN);
    new Thread() { public void run() {
        crap.loadSound("chat");
        crap.loadSound("enter");
        crap.loadSound("exit");
        crap.loadSound("doh");
        crap.loadSound("woohoo");
        crap.loadSound("thirsty");
    }}.start();
  }

  public void setMode(int mode) {
        switch (mode) {
      case MAIN:   setupMain(); break;
          case GAME:   setupGame(); break;
        }
    }

    private void appSetup(Panel comp) { 
      int m = 0;
      while (m < 3) {
        try {
                Thread.sleep(300);
                crap.setCenter(comp);
                break;
        } catch (Exception e) {
          e.printStackTrace();
                m++;
        }
      }
        
    }
    
  private void setupMain() {
      if (mode == MAIN) return;
        mode = MAIN;
        
      requestGames();
      appSetup(mainPanel);
    }

  private Label fontLabel(String text, int align, Font font) {
      Label lab = new Label(text, align);
        lab.setFont(font);
        return lab;
    }

  private Panel getMainPanel() {
      GBPanel mainp = new GBPanel();

      NewGame newgame = new NewGame(this);
        Label namelab2 = fontLabel("Your Name", Label.CENTER, nameFont);
        Label chatlab1  = new Label("Chat", Label.RIGHT);

        mainp.define('a', "fill=h;pad=0,0,5,0");
        mainp.define('b', newgame, "fill=h;pad=0,0,5,0");
        mainp.define('f', "fill=b;pad=0,0,5,0;wx=1;wy=1");
        mainp.define('d', "fill=h");
        mainp.define('c', games, "fill=b;pad=3,3,3,3;wx=1;wy=1");
        mainp.define('x', namelab2, "pad=3,0,3,3");
        mainp.define('y', name, "pad=3,0,3,0");
        mainp.define('1', chatlab1, "pad=3,3,3,3;wx=0");
        mainp.define('2', chat1, "pad=3,3,3,3;wx=1;fill=h");
        mainp.define('3', msgs1, "pad=0,3,3,3;wx=1;fill=b;wy=1;w=2");

      String mainlayout[] = {
          "aaaaaaaaaaaaaaaaaaaa",
                "a     xxxx yyyy    a",
                "aaaaaaaaaaaaaaaaaaaa",
                "                    ",
                "bbbbbbbbbbbbbbbbbbbb",

          "                    ",
                "ffffffffffffffffffff",
                "f cccccccccccccccc f",
                "ffffffffffffffffffff",
                "                    ",

          "dddddddddddddddddddd",
                "d 111 222222222222 d",
                "d 3333333333333333 d",
                "dddddddddddddddddddd" };

        mainp.setLayout(mainlayout);

        mainp.item('a').setBackground(greyblue);
        mainp.item('b').setBackground(greyblue);
        mainp.item('f').setBackground(greyell);
        mainp.item('d').setBackground(greyblue);

        name.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
                setName(name.getText());
                }
        });

        chat1.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
                if (chat1.getText().trim().length() == 0) return;
                sendChat(chat1.getText());
                chat1.setText("");
                }
        });

        setup(chat1);
        setup(msgs1);
        setup(name);
        return mainp;
    }

  private void setupGame() {
      if (mode == GAME) return;
        mode = GAME;

      for (int i = 0;  i < players.length;  i++)
        players[i].leave();

      setPool(new byte[0]);
        appSetup(gamePanel);

      msgs2.setText("");
    }

  private Panel getGamePanel() {
      GBPanel gamep = new GBPanel();

      Panel poolp = new Panel();
        poolp.setLayout(new GridLayout(3, 33));
        poolp.setBackground(Color.white);

      for (int i = 0;  i < pool.length;  i++) {
        if (i == 0) poolp.add(new Label(".", Label.CENTER));
                pool[i] = fontLabel(" ", Label.CENTER, letterFont);
                poolp.add(pool[i]);
                poolp.add(new Label(".", Label.CENTER));
            }

      GBPanel playp = new GBPanel();
        for (int i = 0;  i < players.length;  i++) {
        players[i] = new Player();

                playp.config("fill=b;wx=1;x=" + i);
                int right = i < 3 ? 2 : 0;

                playp.add(players[i].getNameLabel(),  "wy=0;y=0;pad=0,0,2,"+right);
                playp.add(players[i].getWordsList(), "wy=1;y=1;pad=0,0,2,"+right);
                playp.add(players[i].getCountLabel(), "wy=0;y=2;pad=0,0,0,"+right);
            }
      
        Label wordlab1 = new Label("Word", Label.RIGHT);
        Label chatlab2 = new Label("Chat", Label.RIGHT);

      gamep.define('a', "pad=0,0,5,0;fill=b;wx=1");
        gamep.define('e', "pad=0,0,5,0;fill=b;wx=1");
        gamep.define('f', "pad=0,0,5,0;fill=b;wx=1;wy=1");
        gamep.define('d', "fill=b;wx=1");
        gamep.define('1', ready, "pad=3,3,3,3;fill=b;wx=1");
        gamep.define('2', leave, "pad=3,0,3,3;fill=b;wx=1");
        gamep.define('3', sound, "pad=3,0,3,3;fill=b;wx=1");
        gamep.define('4', clock, "pad=5,0,5,5;fill=b");
        gamep.define('b', poolp, "pad=3,3,3,3;fill=b;wx=1");
        gamep.define('c', playp, "pad=3,3,3,3;fill=b;wx=1;wy=1");
        gamep.define('w', wordlab1, "pad=3,0,3,3;fill=b");
        gamep.define('y', word, "pad=3,0,3,3;fill=b;wx=1");
        gamep.define('r', chatlab2, "pad=0,0,3,3;fill=b");
        gamep.define('s', chat2, "pad=0,0,3,3;fill=b;wx=1");
        gamep.define('t', msgs2, "pad=0,3,3,3;fill=b;wx=1;wy=1");

        gamep.item('a').setBackground(greyblue);
        gamep.item('e').setBackground(greyell);
        gamep.item('f').setBackground(greyell);
        gamep.item('d').setBackground(greyblue);

      String gamelayout[] = {
            " aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa ",
            " a 11111111111 33333333333 222222222 a ",
            " aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa ",
            "                                       ",
            " eeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee ",

            " e bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb e ",
            " eeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee ",
            "                                       ",
            " fffffffffffffffffffffffffffffffffffff ",
            " f ccccccccccccccccccccccccccccccccc f ",

            " fffffffffffffffffffffffffffffffffffff ",
            "                                       ",
            " ddddddddddddddddddddddddddddddddddddd ",
            " d wwww yyyyyyyyyyyyyyyyyyyyyyyyy 44 d ",
            " d rrrr sssssssssssssssssssssssss 44 d ",

            " d ttttttttttttttttttttttttttttttttt d ",
            " ddddddddddddddddddddddddddddddddddddd " };

        gamep.setLayout(gamelayout);

        word.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                take(word.getText());
                word.setText("");
            }
        });

        spectate.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                }
        });
        
        ready.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ready.getLabel().equals("Start"))
                    setReady(true);
                else
                    setReady(false);
            }
        });

        leave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                leaveGame();
                setReady(false);
            }
        });

        sound.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                soundOn = !soundOn;
                if (!soundOn) sound.setLabel("Sound On");
                else         sound.setLabel("Sound Off");
            }
        });

        chat2.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
                if (chat2.getText().trim().length() == 0) return;
                sendChat(chat2.getText());
                chat2.setText("");
                }
        });

        setup(ready);
        setup(spectate);
        setup(leave);
        setup(word);
        setup(chat2);
        setup(msgs2);
        setup(poolp);

        return gamep;
    }

  private Panel labelEntry(String label, Component comp) {
      Panel p = new Panel();
        Label header = new Label(label, Label.CENTER);
        header.setForeground(Color.black);
        p.setLayout(new BorderLayout());
        p.add("West", header);
        p.add("Center", comp);

        setup(comp);
        return p;
    }

  public void setup(Component comp) {
      comp.setBackground(Color.white);
        comp.setForeground(Color.black);
    }

  public void leaveGame() {
      sendCommand("leave");
        setMode(MAIN);
    }
    
  public void die() {
      clock.stop();
        leaveGame();
        closeLink();
    }
    
  private static class ChatText extends TextArea {
      private final Client owner;

      public ChatText(Client client, int rows, int cols) { 
        super("", rows, cols, TextArea.SCROLLBARS_VERTICAL_ONLY);
          owner = client; 
          }

        public boolean isFocusTraversable() { return false; }

        public void processKeyEvent(KeyEvent evt) {}

        public void append(String str) {
          super.append("(" + format.format(new Date()) + ")  " + str + "\n");
            if (isShowing()) setCaretPosition(getText().length());
        }
    }

  private static Button makeButton(String label) {
      Button btn = new Button(label);
        btn.setBackground(Color.white);
        return btn;
    }
    
    //  Link event handling.
  
  public void connect(String hostname, int port) throws IOException {
      setup(new Socket(hostname, port));
    }
    
  public void linkDown() {
    done = true;
        message("link to server is down");
    }
    
  public void handleCommand(String[] args) {
      System.out.println("client : handle : " + Link.toString(args));
    }

  public void CMD_hello(String[] args) {
      sendHello();

        String[] props = { "browser", "browser.version",
          "java.specification.version", "java.vendor", "java.version",
                "java.vm.name", "os.arch", "os.name", "os.version" };
        StringBuffer build  = new StringBuffer();
        StringBuffer blocks = new StringBuffer();

      for (int i = 0;  i < props.length;  i++) {
        try { build.append(props[i] + "=" + 
              System.getProperty(props[i]) + " ");
            } catch (Exception e) { blocks.append(props[i]); }
        }

      sendOther(new String[] { "sysinfo", build.toString() });
        if (blocks.length() > 0)
          sendOther("blocked : " + blocks);
    }

  //  Send-Commands  

  public void take(String word) { sendTake(word); }

    public void setReady(boolean flag) {
        if (isReady != flag) {
            ready.setLabel(flag ? "Stop" : "Start");
            sendReady(flag);
            isReady = flag;
        }
    }
    
    public void alert(String msg) { 
        message(msg);
        playSound("alert");
    }

  public void message(String msg) {
      switch (mode) {
        case MAIN: msgs1.append(msg); break;
            case GAME: msgs2.append(msg); break;
        }
    }
  
  public void setName(String newName) {
        myName = newName;
        sendName(newName);
    }

  public void checkName() {
      if (nameSet) return;
        setName(name.getText());

      try { Thread.sleep(250); } catch (Exception e) {}
    }

  public void clearPool() { setPool(new byte[0]); }
  
  public void setPool(byte[] data) {
      for (int i = 0;  i < pool.length;  i++) {
        if (i < data.length)
                pool[i].setText("" + ((char)(data[i] & 0xDF)));
            else
                pool[i].setText(" ");
        }
    }

  private void playSound(final String name) {
        if (! soundOn) return;

        new Thread() { public void run() {
                AudioClip ac = crap.loadSound(name);
                if (ac != null) ac.play();
      }}.start();
    }

  public void CMD_ready(String[] args) { }
    
  public void CMD_chat(String[] args) { 
      message(args[0] + " : " + Link.toString(args, 1));
        playSound("chat");
    }

  public void CMD_message(String[] args) { message(Link.toString(args)); }

  public void CMD_take(String[] args) { 
      Player player = getPlayer(args[0]);

        if (player != null) {
          player.addWord(args[1].toUpperCase());
            if (player.isName(myName)) playSound("woohoo");
        }
        clock.stop();
    }

  public void CMD_lose(String[] args) { 
      Player play1 = getPlayer(args[0]);
        Player play2 = args.length > 2 ? getPlayer(args[2]) : null;

      if (play1 != null) {
          play1.delWord(args[1].toUpperCase());
            if (play1.isName(myName) && play1 != play2) playSound("doh");
        }
    }

  public void CMD_pool(String[] args) {
      if (args.length < 1) clearPool();
        else setPool(args[0].getBytes());
    }

  public void CMD_player(String[] args) { 
      String join[] = { args[0], null };
        CMD_join(join);

      for (int i = 1;  i < args.length;  i++) {
        join[1] = args[i];
            CMD_take(join);
        }
    }

  public void CMD_join(String[] args) { 
      if (args.length < 1) return;
        if (! args[0].equals(myName)) playSound("enter");

      if (mode == GAME) {
          message(args[0] + " joined the game");

        for (int i = 0;  i < players.length;  i++)
          if (! players[i].isActive()) {
                players[i].join(args[0]);
                    return;
                }
            }
    }

  public void CMD_name(String[] args) {
      nameSet = true;
    }
    
  public void CMD_leave(String[] args) {
      if (args.length < 1) return;
        
      //  Switch back to main menu, if we leave the game.
        if (! args[0].equals(myName)) playSound("exit");
        else {
          setReady(false);
            setMode(MAIN);
        }
        
      //  Display the leave message and clear that persons data.
        if (mode == GAME) {
          message(args[0] + " left the game");
            Player p = getPlayer(args[0]);
            if (p != null) p.leave();
        }
    }

  public void CMD_newgame(String[] args) {
      if (mode == MAIN) setMode(GAME);

        clearPool();
        for (int i = 0;  i < players.length;  i++)
            players[i].cleanup();
    }

  public void CMD_gameover(String[] args) { 
      setReady(false);
            
      playSound("thirsty");    
      message("Game Over! " + Link.toString(args));
    }

  public void CMD_games(String[] args) {
      games.update(args);
    }

  public void CMD_timer(String[] args) {
      if (args.length > 0)
        clock.start(Integer.parseInt(args[0]));
    }

  private Player getPlayer(String name) {
      for (int i = 0;  i < players.length;  i++) 
        if (players[i].name.getText().equals(name))
                return players[i];
            
        return null;
    }

  private static class JoinButton extends Button implements ActionListener
  {
      private int         index;
        private GamePanel   panel;
        private final Client owner;

      public JoinButton(Client client, String name, GamePanel panel, int number) {
          super(name);
            owner = client; 
            this.panel = panel;
            index = number;

          addActionListener(this);
        }

      public void actionPerformed(ActionEvent evt) {
          panel.joinGame(index);
        }
    }

  private class Player {
      private Label       name;
        private WordList    words;
        private Label       count;
        private boolean     active    = false;
        private int         numLetter = 0;

      public Player() {
        name = fontLabel(" ", Label.CENTER, nameFont);
            words = new WordList(Client.this);
            count = fontLabel(" ", Label.CENTER, nameFont);

          name .setBackground(Color.darkGray);
            name .setForeground(Color.green);
            count.setBackground(Color.darkGray);
            count.setForeground(Color.yellow);
        }

        public boolean isName(String name) {
            return name.equals(this.name.getText());
        }
        
        public Label getNameLabel() { return name; }
        public WordList getWordsList() { return words; }
        public Label getCountLabel() { return count; }

      public boolean isActive() { return active; }

      public void join(String name) {
          active    = true;
            this.name.setText(name);
        }

        public void leave() {
          active    = false;
            name.setText("");

            cleanup();
        }
    
        public synchronized void addWord(String word) {
          words.add(word);
            setNumber(numLetter + word.length());
        }

        public synchronized void delWord(String word) {
          words.remove(word);
            setNumber(numLetter - word.length());
        }
    
        public synchronized void setNumber(int n) { 
          numLetter = n; 
            count.setText(Integer.toString(numLetter));
        }
    
      public synchronized void cleanup() {
          words.removeAll();
            setNumber(0);
            count.setText("");
        }
    }

  private static class WordList extends DBPanel {
      private Label[] words;
        private Vector  list;
        private final Client owner;

      public WordList(Client client) {
        owner = client;
            setLayout(new GridLayout(12, 2, 1, 1));
            setFont(wordFont);

          list = new Vector();
            words = new Label[24];

          for (int i = 0;  i < words.length;  i++) {
                words[i] = new Label();
                words[i].setAlignment(Label.LEFT);
                add(words[i]);
                client.setup(words[i]);
            }
        }

        public void add(String word) {
          list.addElement(word);
            update();
        }

        public void remove(String word) {
          list.removeElement(word);
            update();
        }

        public void removeAll() {
          list.setSize(0);
            update();
        }

        private void update() {
            int number = list.size();
            for (int i = 0;  i < words.length;  i++) {
                if (i < number)
                    words[i].setText(list.elementAt(i).toString());
                else
                    words[i].setText("");
            }
        }
    }

  private static class GamePanel extends GBPanel implements AdjustmentListener {
      private int         index;
        private int         numLines;
        private Vector      games;
        private Label[][]   fields;
        private Button[]    join;
        private Scrollbar   scroll;
        private final Client owner;
        
    // Event handling; update display.
        public void adjustmentValueChanged(AdjustmentEvent evt) {
            index = evt.getValue();
            display();
        }

      public GamePanel(Client client) {
          owner = client;

            numLines    = 10;
            games       = new Vector();
            fields      = new Label[numLines][5];
            join        = new Button[numLines];

          scroll = new Scrollbar(Scrollbar.VERTICAL);
            scroll.addAdjustmentListener(this);
            
            Panel before  = new Panel();
            Panel after   = new Panel();
            Label label   = owner.fontLabel("Join a Game in Progress", Label.CENTER, nameFont);

            config("pad=0,0,1,1;fill=h");
            add(before, "x=0;y=0;fill=b;wy=1;w=*");
            add(label, "x=0;y=1;w=*");

          add(header("Game"), "x=0;y=2;w=1;wx=3;fill=b;+c;wy=1");
            add(header("Players"), "x=1;y=2;w=1;wx=1;fill=b;+c;wy=1");
            add(header("Level"), "x=2;y=2;w=1;wx=1;fill=b;+c;wy=1");
            add(header("Speed"), "x=3;y=2;w=1;wx=1;fill=b;+c;wy=1");
            add(header("Time"), "x=4;y=2;w=1;wx=1;fill=b;+c;wy=1");
            add(header(""), "x=5;y=2;w=1;wx=1;fill=b;+c;wy=1");

          for (int i = 0;  i < numLines;  i++) {
                fields[i] = new Label[5];

              fields[i][0]= new Label(""   , Label.LEFT         );
                fields[i][1]= new Label(""   , Label.CENTER       );
                fields[i][2]= new Label(""   , Label.CENTER       );
                fields[i][3]= new Label(""   , Label.CENTER       );
                fields[i][4]= new Label(""   , Label.CENTER       );

              for (int j = 0;  j < 5;  j++) {
                    fields[i][j].setBackground(Color.gray);
                    fields[i][j].setForeground(Color.black);

                    add(fields[i][j], "x=" + j + ";y=" + (i + 3) + ";fill=b;+c");
                }
                
                join[i] = join(i);

              add(join[i], "x=5");
            }

          add(scroll, "fill=v;wx=0;x=6;y=3;h=" + numLines);
            add(after, "x=0;y=" + (numLines + 4) + ";fill=b;wy=1;w=*");
        }

        public void joinGame(int index) {
            owner.checkName();
            owner.sendJoin(fields[index][0].getText());
        }

        private Button join(int index) {
            Button button = new JoinButton(owner, "Join", this, index);
            button.setBackground(Color.white);
            button.setForeground(Color.black);
            button.setFont(nameFont);
            button.setEnabled(false);

            return button;
        }
        
        private Label header(String name) {
            Label header = new Label(name, Label.CENTER);
            header.setBackground(Color.black);
            header.setForeground(Color.white);
            header.setFont(nameFont);
            return header;
        }

      private void setLine(int line, String fild[]) {
          if (fild[2].length() > 0) {
                fild[2] = levels[Integer.parseInt(fild[2])];
                fild[3] = speeds[Integer.parseInt(fild[3])];
            }

          for (int i = 0;  i < 5 && i < fild.length;  i++) 
                fields[line][i].setText(fild[i]);
        }
        
        public void display() {
          for (int i = 0;  i < numLines;  i++) {
                if (i + index >= games.size())
                {  //  Clear empty lines.
                  setLine(i, new String[] { "", "", "", "", ""});
                    join[i].setEnabled(false);
                } else {
                    String line = (String) games.elementAt(i + index);
                    StringTokenizer toks = new StringTokenizer(line, "\u0001");
                    join[i].setEnabled(true);

                  setLine(i, new String[] { toks.nextToken(), toks.nextToken(),
                      toks.nextToken(), toks.nextToken(), toks.nextToken()});
                }
            }
        }
        
        public void update(String[] list) {
            games.setSize(0);
            for (int i = 0;  i < list.length;  i++)
                games.addElement(list[i]);

          scroll.setValues(index, numLines, 0, list.length);
            index = scroll.getValue();
            display();
        }
    }

    static class NewGame extends DBPanel {
        private TextField   gname;
        private Choice      level;
        private Choice      speed;
        private final Client owner;

      NewGame(Client client) {
          owner = client;         

          gname = new TextField(20);
            level = new Choice();    level.add("Beginner");  level.add("Normal");  level.add("Expert");
            speed = new Choice();    speed.add("Slow");  speed.add("Medium");  speed.add("Fast");  speed.add("Blitz");
            level.select(1);
            speed.select(1);

          gname.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) { addGame(); }
          });
            
          client.setup(gname);
            client.setup(level);
            client.setup(speed);
            setLayout(new FlowLayout());
            
          Label l1 = new Label("Create a Game", Label.RIGHT);
            Label l2 = new Label("Level", Label.RIGHT);
            Label l3 = new Label("Speed", Label.RIGHT);

          add(l1);
            add(gname);
            add(l2);
            add(level);
            add(l3);
            add(speed);
        }

        public void addGame() {
            owner.checkName();
            if (gname.getText().length() == 0) {
                owner.message("Game name must not be empty");
                return;
            }
            owner.newGame(gname.getText(), level.getSelectedIndex(), speed.getSelectedIndex());
        }
    }
    
  private static class Clock extends DBPanel implements Runnable {
      private Label   label;
        private int     seconds;
        private Thread  counter;
        private final Client owner;
    
      public Clock(Client client) {
          owner = client;
            Label caption = new Label("Clock", Label.CENTER);
            caption.setFont(nameFont);
            caption.setForeground(Color.white);

          label = client.fontLabel("  ", Label.CENTER, letterFont);
            label.setForeground(Color.yellow);
    
          setLayout(new BorderLayout(1,1));
            add("North", caption);
            add("Center", label);
            stop();
        }

        public Dimension getMinimumSize() {
            Dimension d = super.getMinimumSize();
            return new Dimension(d.height, d.height);
        }

        public Dimension getPreferredSize() {
            Dimension d = super.getPreferredSize();
            return new Dimension(d.height, d.height);
        }
    
        public void run() {
          while (seconds >= 0) {
                synchronized (this) {
                  label.setText(Integer.toString(seconds--));
                }
                try { Thread.sleep(1000); } catch (Exception e) { return; }
            }
    
          stop();
        }
    
        public synchronized void start(int l) {
          if (l < 0) {
            stop();
            return;
            }

            seconds=l;

            if (counter == null) {
                setBackground(darkblue);
                counter = new Thread(this, "Clock");
                counter.start();
            }
        }
    
      public synchronized void stop() {
          setBackground(Color.gray);
            label.setText("");

          seconds = -1;
            if (counter != null) {
                counter.interrupt();
                counter = null;
            }
        }
    }
}
