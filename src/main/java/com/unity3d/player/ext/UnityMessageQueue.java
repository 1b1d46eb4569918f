/*
 * Buffers messages for Unity and delivers them in a batch. enqueue joins parameters into one
 * string and appends a Message; flush sends every complete message through
 * UnityPlayer.UnitySendMessage and empties the queue; hasPendingSdkCallback scans for an
 * undelivered OnReciveSDKData callback. Every access to the pending queue synchronizes on that
 * queue, so producers and flush can run on different threads.
 */
package com.unity3d.player.ext;

import com.norvofen.union.extend.util.Logger;
import com.unity3d.player.UnityPlayer;

import java.util.LinkedList;
import java.util.Queue;

public class UnityMessageQueue {
	
	public class Message {
		public String target;		
		public String callback;
		public String param;
		
		public Message(String target, String callback, String param) {
			this.target = target;
			this.callback = callback;
			this.param = param;
		}
		
		/**
		 * A message needs both target and callback to be sent; param may be null.
		 */
		public boolean isComplete() {
			return target !=null && callback!=null;
		}
		
		@Override
		public String toString() {
			return  "obj:" + target
					+ " callback:" + callback
					+ " param:" + param;
		}
	}
	
	public static UnityMessageQueue instance;
		
	public Queue<Message> pending;

    public static UnityMessageQueue getInstance() {
        if (instance == null) {
            instance = new UnityMessageQueue();
        }

        return instance;
    }
    
    public UnityMessageQueue() {
        super();
        this.pending = new LinkedList<Message>();
    }
    
    /**
     * 是否有一个 OnReciveSDKData 的SDK回调在等待
     */
    public boolean hasPendingSdkCallback() {
    	synchronized (this.pending) {
            for (Message msg : this.pending) {
                if (!msg.isComplete()) {
        			continue;
        		}
                
                // Only complete messages reach this check, so the equals call never sees a null
                // callback.
                if (!msg.callback.equals("OnReciveSDKData")) {
                	continue;
                }
                
                return true;
            }
            return false;
    	}
    }

    /**
     * send unity message
     */
    public void flush() {
    	synchronized (this.pending) {
            for (Message msg : this.pending) {
        		if (!msg.isComplete()) {
        			continue;
        		}
        		Logger.d(msg.toString());
        		try {
        			// A failure on one message is logged, and the loop goes on to the next.
        			UnityPlayer.UnitySendMessage(msg.target, msg.callback, msg.param);
        		}
        		catch (UnsatisfiedLinkError error) {
        			Logger.d("send message to Unity3D error:" + error.toString());
        		}
        		catch (Exception e) {
        			Logger.d("send message to Unity3D error:" + msg.toString());
        		}
		    }
        
            // Incomplete messages are removed here too, without ever being sent.
            this.pending.clear();
    	}
    }
	
    public void notifyGameEnter(String callback, String gameId) {
		this.enqueue("GameEnter", callback, gameId);
    }

    /**
     * enqueue, joining the params with '|'
     */
    public final void enqueue(String obj, String callback, String... param) {
        // A null or empty parameter list stores an empty param string.
        if (param == null || param.length == 0) {
        	synchronized (pending) {
            	Message msg = new Message(obj, callback, "");
            	this.pending.offer(msg);
        	}
        	return;
        }
        
        // For param ("a", "b") the builder holds "a|b|" and the trailing separator is cut below,
        // giving "a|b". A null element appears as "null".
        StringBuilder item = new StringBuilder();
        for (String element : param) {
        	item.append(element);
        	item.append('|');
        }
        
        if (item.length() > 0 && item.charAt(item.length() - 1) == '|') {
        	item.deleteCharAt(item.length() - 1);
        }
    
        synchronized (this.pending) {
        	Message msg = new Message(obj, callback, item.toString());
        	this.pending.offer(msg);
        }
    }

}
