/*
 * Makes an HP-changing effect that carries the given value and sits one step below the given z
 * order.
 */
package com.quaravio.decode;

class AddBloodEffect extends PlayerEffect {

	public AddBloodEffect(int value, int index, int z) {
		super(value, 0, index, z - 1, z - 1, 0);
	}
	
	@Override
	public boolean isHpAction(){
		
		return true;
	}
}
