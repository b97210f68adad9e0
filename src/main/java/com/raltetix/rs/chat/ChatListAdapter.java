/*
 * Adapts a list of ChatItem objects to a ListView by inflating a fresh row on every call and
 * filling it with the item's message and date text. getView chooses the row layout from the item's
 * integer type, then passes the row and position to private bind helpers that read the same list
 * entry again. convertView is never reused. items is a raw List whose elements are cast to
 * ChatItem on each access, so any other element type fails only when its row is bound. The list is
 * kept by reference, so changes the caller makes show up on the next getCount or getView.
 */
package com.raltetix.rs.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.rs.activity.raltetix.bg.R;

import java.util.List;

/**@brief 채팅기능 구현을 위한 ListView 의 Adapter 클래스
 */
public final class ChatListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Raw list; every read casts the element to ChatItem.
	 */
	private List items;

	public ChatListAdapter(Context context, List items) {	
		// Obtained once here and shared by every getView call.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.items = items;
	}

	/**@brief 데이터의 총 개수를 반환한다.
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/**@brief 지정된 위치의 아이템을 반환한다.
	 */
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**@brief 지정된 위치의 아이템의 id 를 반환한다.
	 */
	@Override
	public long getItemId(int position) {
		// The id is the position itself, so an item moved from index 3 to 4 changes its id.
		return position;
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////
	// private 
	/////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void bindTalkTip(TalkTipLayout talkTipLayout, int type, int position) {
		talkTipLayout.setType ( type );
		
		talkTipLayout.setMessage( ((ChatItem)items.get(position)).content);
		talkTipLayout.setDate( ((ChatItem)items.get(position)).date );
		
		//항목 데이터를 레이아웃에 넘겨준다.
		talkTipLayout.item = (ChatItem)items.get(position);
		
		talkTipLayout.refresh();
	}
		
	/**
	 * Used when the row layout is a plain LinearLayout; it sets only message and date text, with
	 * no type.
	 */
	private void bindLinear(LinearLayout talkNormal, int position) {
		((TextView)talkNormal.findViewById(R.id.tvchatitem)).setText(((ChatItem)items.get(position)).content);
		((TextView)talkNormal.findViewById(R.id.tvdate)).setText(((ChatItem)items.get(position)).date);
	}
		
	private void bindLog(View talkLogView, int position) {
		TextView log = (TextView) talkLogView.findViewById(R.id.tvlog);
		log.setText(((ChatItem)items.get(position)).content);
		log.setEnabled(false);
		log.setBackgroundColor(0xFF0000);
	}
	
	/**
	 * Every layout except type 0 goes through here, so each must contain R.id.tvdate, or
	 * findViewById returns null and setText throws.
	 */
	private void bindDate(View talkDateView, int position) {
		TextView date = (TextView) talkDateView.findViewById(R.id.tvdate);
		date.setText(((ChatItem)items.get(position)).date);
		date.setEnabled(false);
		date.setBackgroundColor(0xFF0000);
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// public
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**@brief 지정된 위치의 아이템을 그 종류에 맞게 표시할 View 객체를 반환한다.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {		
		// Stays null for any type not matched below.
		View view = null;

		// The type selects the layout, for example type 1 uses talkleft and type 2 uses talkright,
		// with the same type number passed on to the bubble layout.
		int type = ((ChatItem)items.get(position)).type;
		switch (type) {
		case 1:
			view = inflater.inflate(R.layout.talkleft, parent, false); 
			
			// 레이아웃이 LinearLayout일 경우 ClassCastException 방지 
			if(view instanceof LinearLayout) {
				bindLinear((LinearLayout) view, position);
			} else {
				// Otherwise the row must hold a TalkTipLayout under tvchatitem, or the cast
				// throws.
				bindTalkTip( (TalkTipLayout) view.findViewById( R.id.tvchatitem), 1, position );
			}
			
			bindDate(view, position);
			break;
			
		case 2:
			view = inflater.inflate(R.layout.talkright, parent, false);
			
			// 레이아웃이 LinearLayout일 경우 ClassCastException 방지 
			if(view instanceof LinearLayout) {
				bindLinear((LinearLayout) view, position);
			} else {
				bindTalkTip( (TalkTipLayout) view.findViewById( R.id.tvchatitem), 2, position );
			}
			
			bindDate(view, position);
			break;
			
		case 3:
			view = inflater.inflate(R.layout.talkmessage, parent, false);
			// Unlike types 1 and 2, there is no instanceof check here, so talkmessage must provide
			// a TalkTipLayout under tvchatitem.
			bindTalkTip( (TalkTipLayout) view.findViewById( R.id.tvchatitem), 3, position );
			bindDate(view, position);
			break;
			
		case 4:
			view = inflater.inflate(R.layout.talklog, parent, false);
			bindLog(view, position);
			bindDate(view, position);
			break;
		
		case 5:
			view = inflater.inflate(R.layout.talk_welcome_kt, parent, false);
			bindLog(view, position);
			bindDate(view, position);
			break;
			
		case 6:
			view = inflater.inflate(R.layout.talk_welcome_kt_date, parent, false);
			// Same steps as bindLog, except the background color is left unchanged.
			TextView log = (TextView) view.findViewById(R.id.tvlog);
			log.setText(((ChatItem)items.get(position)).content);
			log.setEnabled(false);
			bindDate(view, position);
			break;
		case 0:
			// Type 0 ignores the item's content and date and builds its view from the static
			// ChatItem.getMessageText().
			view = new ChatMessageView(context, ChatItem.getMessageText());
			break;
			
		default:
			// Unknown types return null rather than a view.
			return view;
		}
		
		return view;
	}	
}//end class
