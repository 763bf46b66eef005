package com.l2jserver.gameserver.model.events.annotations;

import com.l2jserver.gameserver.model.events.ListenerRegisterType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the game server's mark of a listener method: whom it listens to.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RegisterType
{
	ListenerRegisterType value();
}
