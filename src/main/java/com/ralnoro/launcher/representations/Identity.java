package com.ralnoro.launcher.representations;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * The identity of an options set mapping, such as {"code": "appserver", "type": "appserver"}.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Identity {

    private final String code;
    private final String type;

    @JsonCreator
    private Identity(@JsonProperty("code") final String code,
                     @JsonProperty("type") final String type) {
        this.code = code;
        this.type = type;
    }

    /**
     * Factory method to create an identity with the provided code and type.
     *
     * @param code The identity code.
     * @param type The identity type.
     * @return The identity.
     */
    public static Identity create(final String code, final String type) {
        return new Identity(code, type);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final Identity identity = (Identity) o;
        return Objects.equals(code, identity.code)
                && Objects.equals(type, identity.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(code, type);
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "Identity{" +
                "code='" + code + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
