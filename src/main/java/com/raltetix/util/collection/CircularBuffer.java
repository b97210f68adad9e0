package com.raltetix.util.collection;

import java.lang.reflect.Array;

public final class CircularBuffer {

	private final Object[] buffer;

	private int tail;

	private int head;

	/**
	 * capacity 만큼 버퍼생성
	 * @param capacity 버퍼 크기
	 */
	public CircularBuffer(int capacity) {
		// One slot always stays empty, so a full buffer (tail one step behind head) differs from
		// an empty one (tail equal to head). Capacity 3 allocates 4 slots.
		buffer = new Object[capacity + 1];
		tail = head = 0;
	}

	/**
	 * 버퍼에저장
	 * 버퍼가 가득 차 있으면 가장 오래된 데이터를 덮어쓴다.
	 * @param obj
	 */
	public final void add(Object obj){

		if(isFull()){
			// When the buffer is full, head moves first and the oldest element is dropped. Writing
			// at tail then cannot make tail equal head, which would read as empty.
			head = incrementIndex(head);
		}

		buffer[tail] = obj;
		tail = incrementIndex(tail);
	}

	/**
	 * 버퍼에서 가장 오래된 데이터를 꺼내지 않고 조회한다.
	 * 버퍼가 비어있으면 null 을 반환한다.
	 */
	public final Object peek(){
		return isEmpty() ? null : buffer[head];
	}


	public final void clear(){
		head = tail = 0;
	}


	/**
	 *
	 * @return 	버퍼의 사용 크기
	 */
	public final int size(){
		int size  = 0;

		if(!isEmpty()){
			if(head < tail){
				size = tail - head;
			}else{
				// Wrapped case: with length 4, head 2 and tail 1, the size is 4 - 2 + 1 = 3.
				size = buffer.length - head + (tail>0 ? tail : 0);
			}
		}
		return size;
	}

	/**
	 *
	 * @return 버퍼가 full 인가
	 */
	public final boolean isFull(){
		return incrementIndex(tail) == head;
	}

	/**
	 *
	 * @return 	버퍼가 비어있나.
	 */
	private boolean isEmpty(){
		return tail == head;
	}

	/**
	 *
	 * Object[] 배열의 복사본을 반환 한다.
	 * 버퍼가 비어있으면 null 을 반환한다.
	 */
	private Object[] copyToArray(){
		return isEmpty() ? null : toArray(new Object[0]);
	}

	/**
	 * copyToArray 처럼 복사본을 반환 하지만
	 * 지정된 배열의 타입을 가질수 있다.
	 * 버퍼가 비어있으면 인자로 받은 배열을 그대로 반환한다.
	 * @param array
	 * @return
	 */
	public final Object[] toArray(Object[] array){
		Object[] obs = array;

		if(!isEmpty()){

			// 버퍼 보다 작은 배열을 가지고 있으면
			// 재할당
			if(obs.length < size()){
				// The new array keeps the caller's component type and is sized to the current
				// contents. A larger array keeps its elements past size() unchanged.
				obs = (Object[]) Array.newInstance(obs.getClass().getComponentType(), size());
			}

			// 복사
			if(head < tail){
				System.arraycopy(buffer, head, obs, 0, size());
			}else{
				int length = buffer.length - head;
				System.arraycopy(buffer, head, obs, 0, length);
				if(tail > 0){
					System.arraycopy(buffer, 0, obs, length, tail);
				}
			}
		}

		return obs;
	}

	/**
	 * index 를 1증가시킨다.
	 * @param index
	 * @return
	 */
	private int incrementIndex(int index){
		index++;
		if(index >= buffer.length) index = 0;
		return index;
	}

	/**
	 * index를 1감소 시킨다.
	 * @param index
	 * @return
	 */
	@SuppressWarnings("unused")
	private int decrementIndex(int index){
		index--;
		if(index < 0) index = buffer.length-1;
		return index;
	}
}
