/*
 * Marker interface extending IView that adds no members of its own.
 */
package com.ca.gen.vwrt;

public interface IEntityActionView extends IView{

}
