// Stand-in for the OpenGL ES device of libGDX's Android backend: a GL20 that draws nothing and answers
// success (objects it creates get the name 1), so that textures, shaders, sprite batches and fonts load on a host without a GPU.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Each glCreate or glGen call returns the same name 1, where GL gives distinct names, and void
 * calls such as glGetIntegerv leave their buffer unwritten.
 */
final class NoGL {
	private NoGL() {
	}

	static GL20 create() {
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> {
					String name = method.getName();
					if (name.equals("hashCode")) return System.identityHashCode(proxy);
					if (name.equals("equals")) return proxy == args[0];
					if (name.equals("toString")) return "NoGL";
					// Shaders compile and programs link; lists of active attributes and uniforms stay empty.
					if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
						int pname = (Integer) args[1];
						((IntBuffer) args[2]).put(0,
								pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
						return null;
					}
					Class<?> type = method.getReturnType();
					if (type == boolean.class) return false;
					if (type == int.class) return name.startsWith("glCreate") || name.startsWith("glGen") ? 1 : 0;
					if (type == float.class) return 0f;
					if (type == String.class) return "";
					return null;
				});
	}
}
